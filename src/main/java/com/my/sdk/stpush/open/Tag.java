package com.my.sdk.stpush.open;

/**
 * A push tag. Names containing one of TAG_ILLEGAL are refused by STPushManager.
 */
public class Tag {
    public static final String[] TAG_ILLEGAL = {",", "#", " "};
    private String name;

    public Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
