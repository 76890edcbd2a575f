package com.duoku.platform.single.item;

/** Stand-in (see DKPlatform): the goods handed to the pay center. */
public class GamePropsInfo {
    public final String propsId;
    public final String price;
    public final String title;
    public final String userData;

    public GamePropsInfo(String propsId, String price, String title, String userData) {
        this.propsId = propsId;
        this.price = price;
        this.title = title;
        this.userData = userData;
    }
}
