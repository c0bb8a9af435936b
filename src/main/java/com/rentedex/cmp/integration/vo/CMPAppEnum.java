/*
 * Groups five int-coded enums that describe an app: third-party origin, platform, device type,
 * enabled state and integration type. Each constant carries a fixed int key, readable through both
 * key() and getKey(). Each enum also has a static valueOf(int) that turns a stored code back into
 * a constant. Keys repeat across enums: 1 is YES, ANDROID, PC, START and HTML5. A code therefore
 * means nothing without knowing which enum it belongs to.
 */
package com.rentedex.cmp.integration.vo;

public class CMPAppEnum {
    
    /** 应用来源  */
    public static enum ThirdpartyAppEnum{
        YES(1),
        NO(2);
        
        /**
         * The 0 initializer is always replaced by the constructor, so no constant ends up with key
         * 0.
         */
        private int key = 0;
        private ThirdpartyAppEnum(int key){
            this.key = key;
        }
        
        public int getKey() {
            return key;
        }

        public int key(){
            return this.key;
        }
        
        /**
         * Overloads the built-in valueOf(String) by taking the int key. It scans the constants in
         * declaration order and returns the first whose key matches. For example, 2 gives NO,
         * while an unmatched key such as 0 gives null, so callers must check the result for null.
         */
        public static ThirdpartyAppEnum valueOf(int key){
            ThirdpartyAppEnum[] enums = ThirdpartyAppEnum.values();
            if(enums != null){
                for(ThirdpartyAppEnum e : enums){
                    if(e.key() == key){
                        return e;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }
    
    /** 应用可运行的平台 */
    public static enum PlatformTypeEnum{
        ANDROID(1), // Android 手机
        IOS(2), // IOS 手机
        /**
         * ALL uses 100 rather than 3, so the platform keys run 1, 2, 100 and valueOf(3) returns
         * null.
         */
        ALL(100);//同时运行在android、ios
        
        private int key = 0;
        private PlatformTypeEnum(int key){
            this.key = key;
        }
        
        public int getKey() {
            return key;
        }

        public int key(){
            return this.key;
        }
        
        public static PlatformTypeEnum valueOf(int key){
            PlatformTypeEnum[] enums = PlatformTypeEnum.values();
            if(enums != null){
                for(PlatformTypeEnum e : enums){
                    if(e.key() == key){
                        return e;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }
    /** 应用可运行的设备类型（如手机、平板、Web） */
    public static enum DeviceTypeEnum{
        PC(1), // PC
        PHONE(2), // 手机
        PAD(3), // PAD
        /**
         * As in PlatformTypeEnum, ALL is 100, so valueOf finds no match for 4 through 99.
         */
        ALL(100);
        
        private int key = 0;
        private DeviceTypeEnum(int key){
            this.key = key;
        }
        
        public int getKey() {
            return key;
        }

        public int key(){
            return this.key;
        }
        
        public static DeviceTypeEnum valueOf(int key){
            DeviceTypeEnum[] enums = DeviceTypeEnum.values();
            if(enums != null){
                for(DeviceTypeEnum e : enums){
                    if(e.key() == key){
                        return e;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }
    
    /** 应用状态  */
    public static enum StateEnum{
        /**
         * CMPAppInfoUtils.convertInfo compares a stored status against START only. A code that is
         * neither 1 nor 2 is therefore still shown with the stop label.
         */
        START(1), // 启用
        STOP(2); // 禁用
        
        private int key = 0;
        private StateEnum(int key){
            this.key = key;
        }
        
        public int getKey() {
            return key;
        }

        public int key(){
            return this.key;
        }
        
        public static StateEnum valueOf(int key){
            StateEnum[] enums = StateEnum.values();
            if(enums != null){
                for(StateEnum e : enums){
                    if(e.key() == key){
                        return e;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }
    /** 应用集成方式  */
    public static enum IntegrateTypeEnum{
        /**
         * These keys decide which app-type label CMPAppInfoUtils.convertInfo shows. A code outside
         * 1 to 3 gets no label at all.
         */
        HTML5(1),
        NATIVE(2),
        URL(3);
        
        private int key = 0;
        private IntegrateTypeEnum(int key){
            this.key = key;
        }
        
        public int getKey() {
            return key;
        }

        public int key(){
            return this.key;
        }
        
        public static IntegrateTypeEnum valueOf(int key){
            IntegrateTypeEnum[] enums = IntegrateTypeEnum.values();
            if(enums != null){
                for(IntegrateTypeEnum e : enums){
                    if(e.key() == key){
                        return e;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }
}
