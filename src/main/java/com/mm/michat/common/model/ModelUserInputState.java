package com.mm.michat.common.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A peer's typing state in the chat, by user id.
 */
public class ModelUserInputState extends BaseModel {
    public String userid;
    public int state;
}
