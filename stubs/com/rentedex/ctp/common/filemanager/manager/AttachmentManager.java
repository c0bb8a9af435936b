// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.common.filemanager.manager;

import com.rentedex.ctp.common.constants.ApplicationCategoryEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host platform's AttachmentManager: keeps the attachment records, each a category
 * and sub-reference, in memory under their reference.
 */
public class AttachmentManager {
    private final Map<Long, List<Object[]>> records = new ConcurrentHashMap<Long, List<Object[]>>();

    public void deleteByReference(Long reference, Long subReference) {
        List<Object[]> kept = new ArrayList<Object[]>();
        for (Object[] record : getByReference(reference)) {
            if (!record[1].equals(subReference)) {
                kept.add(record);
            }
        }
        records.put(reference, kept);
    }

    public void create(ApplicationCategoryEnum category, Long reference, Long subReference) {
        List<Object[]> list = new ArrayList<Object[]>(getByReference(reference));
        list.add(new Object[] {category, subReference});
        records.put(reference, list);
    }

    public List<Object[]> getByReference(Long reference) {
        List<Object[]> list = records.get(reference);
        return list == null ? new ArrayList<Object[]>() : list;
    }
}
