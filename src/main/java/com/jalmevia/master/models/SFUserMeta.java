package com.jalmevia.master.models;

import com.jalmevia.master.models.generated.SFUserMetaGSON;

/**
 * A profile field of a user, plus whether its editor row holds the input focus.
 */
public class SFUserMeta extends SFUserMetaGSON {
    private boolean focus;

    public SFUserMeta() {
    }

    public boolean isFocus() {
        return focus;
    }
}
