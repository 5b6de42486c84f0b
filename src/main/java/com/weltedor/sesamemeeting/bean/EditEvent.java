package com.weltedor.sesamemeeting.bean;

/**
 * EventBus event; type 1 toggles the edit mode of the ended-meeting list.
 */
public class EditEvent {
    /**
     * Set only in the constructor with no setter, so a posted event cannot change.
     */
    private int type;

    public EditEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
