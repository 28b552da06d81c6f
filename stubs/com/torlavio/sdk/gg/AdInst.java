// Stand-in for the game SDK framework that loads this plug-in: one placement's lifecycle. The
// placement overrides the do* hooks and reports back through the on* callbacks, which keep the
// loaded state and pass each result to MARSDK.onAdResult.
package com.torlavio.sdk.gg;

import com.torlavio.sdk.MARSDK;

public class AdInst {
    public static final int LOADED = 1007;
    public static final int LOAD_FAILED = 1005;
    public static final int SHOWN = 1001;
    public static final int SHOW_FAILED = 1004;
    public static final int CLICKED = 1003;
    public static final int CLOSED = 1002;
    public static final int REWARDED = 1006;

    public int showPos;
    public double lucencyPosX;
    public double lucencyPosY;

    private AdEvent.InstType instType;
    private String[] idList;
    private int nextId = 0;
    private boolean loaded = false;

    public void init(AdEvent.InstType type, String[] ids) {
        instType = type;
        idList = ids;
        doInit();
    }

    /** Each load takes the next ID of the list in turn. */
    public void load() {
        String id = idList[nextId % idList.length];
        nextId++;
        doLoad(id);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        doShow();
    }

    public void hide() {
        doHide();
    }

    protected void doInit() {
    }

    protected void doLoad(String id) {
    }

    protected void doShow() {
    }

    protected void doHide() {
    }

    protected void onLoad(boolean ret, String msg) {
        loaded = ret;
        MARSDK.getInstance().onAdResult(ret ? LOADED : LOAD_FAILED, genAdEvent());
    }

    /** A shown ad is used up; a failed show loads again. */
    protected void onShow(boolean ret, String msg) {
        loaded = false;
        MARSDK.getInstance().onAdResult(ret ? SHOWN : SHOW_FAILED, genAdEvent());
        if (!ret) {
            load();
        }
    }

    protected void onClick() {
        MARSDK.getInstance().onAdResult(CLICKED, genAdEvent());
    }

    protected void onReward() {
        MARSDK.getInstance().onAdResult(REWARDED, genAdEvent());
    }

    /** A closed ad loads again. */
    protected void onHide() {
        loaded = false;
        MARSDK.getInstance().onAdResult(CLOSED, genAdEvent());
        load();
    }

    protected AdEvent genAdEvent() {
        AdEvent event = new AdEvent();
        event.instType = instType;
        return event;
    }
}
