/*
 * Names five gift kinds as enum constants; declaration order fixes their ordinals.
 */
package com.mm.michat.animal.giftanimal;

public enum TIMGiftType {
    car, flower, clothers, hourse, jewelry
}
