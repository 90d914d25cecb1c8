/*
 * Picture-source choices with a key and a description. getVipEnumByIndex scans values() for the
 * matching key and returns null when none matches, as for index 5.
 */
package com.selrono.mimi.dao.enums;

public enum ChoosePicEnum {
    // 0.对话框选择，1.相机，2.相册
    BOTH(0, "对话框选择"),
    CAMERA(1, "拍照"),
    GALLERY(2, "从相册选择"),
    ;
    public int key;
    public String desc;

    ChoosePicEnum(int key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    public static ChoosePicEnum getVipEnumByIndex(int index) {
        ChoosePicEnum type = null;
        for (ChoosePicEnum es : ChoosePicEnum.values()) {
            if (es.key == index) {
                type = es;
                break;
            }
        }
        return type;
    }
}
