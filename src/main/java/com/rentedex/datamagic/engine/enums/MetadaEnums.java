package com.rentedex.datamagic.engine.enums;

public class MetadaEnums {

    /**
     * The des is written into generated source as the kind of the type.
     */
    public enum ObjectType {
        IMPLEMENT("class"),
        INTERFACE("interface"),
        OBJECT("class");

        private String des;

        ObjectType(String des) {
            this.des = des;
        }

        public String getDes() {
            return des;
        }
    }
}
