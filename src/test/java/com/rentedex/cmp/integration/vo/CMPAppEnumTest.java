/*
 * Checks the integer-code lookups of the enums nested in CMPAppEnum: a known code returns that
 * enum's own constant, and an unknown code returns null.
 */
package com.rentedex.cmp.integration.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rentedex.cmp.integration.vo.CMPAppEnum.DeviceTypeEnum;
import com.rentedex.cmp.integration.vo.CMPAppEnum.IntegrateTypeEnum;
import com.rentedex.cmp.integration.vo.CMPAppEnum.PlatformTypeEnum;
import com.rentedex.cmp.integration.vo.CMPAppEnum.StateEnum;
import com.rentedex.cmp.integration.vo.CMPAppEnum.ThirdpartyAppEnum;

import org.junit.Test;

public class CMPAppEnumTest {

    /** Each enum maps a code to its own constant, an unknown code to null. */
    @Test
    public void codeGivesTheEnumsOwnConstant() {
        assertEquals(PlatformTypeEnum.IOS, PlatformTypeEnum.valueOf(2));
        assertEquals(DeviceTypeEnum.ALL, DeviceTypeEnum.valueOf(100));
        // Code 2 gives IOS in PlatformTypeEnum above and NO here, so each lookup must search only
        // its own enum's constants.
        assertEquals(ThirdpartyAppEnum.NO, ThirdpartyAppEnum.valueOf(2));
        assertEquals(IntegrateTypeEnum.URL, IntegrateTypeEnum.valueOf(3));
        assertEquals(StateEnum.START, StateEnum.valueOf(1));
        // These valueOf(int) overloads answer an unknown code with null, where the implicit Enum
        // valueOf(String) would throw for an unknown name.
        assertNull(DeviceTypeEnum.valueOf(4));
        assertNull(StateEnum.valueOf(3));
    }
}
