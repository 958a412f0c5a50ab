/*
 * Declares named integer flag values as bit masks, most of them single powers of two.
 */
package unnamed;

/**
 * Интерфейс с константами флагов.<br>
 */
public interface FlagConstants {

    /**
     * FLAG_3, FLAG_6, FLAG_11, FLAG_24 and FLAG_125 combine several bits; for example, FLAG_6 is
     * FLAG_4 | FLAG_2. FLAG_2048_ALT equals FLAG_2048, so tests against these match more than one
     * bit or repeat a value.
     */
    int FLAG_NONE = 0,              //0'000'000
            FLAG_1 = 0x0001,        //0'000'001
            FLAG_2 = 0x0002,        //0'000'010
            FLAG_4 = 0x0004,        //0'000'100
            FLAG_3 = 0x0003,        //0'000'011
            FLAG_8 = 0x0008,        //0'001'000
            FLAG_16 = 0x0010,       //0'010'000
            FLAG_32 = 0x0020,       //0'100'000
            FLAG_6 = 0x0006,        //0'000'110
            FLAG_64 = 0x0040,
            FLAG_128 = 0x0080,
            FLAG_256 = 0x0100,
            FLAG_512 = 0x0200, // 2^9
            FLAG_1024 = 0x0400,
            FLAG_2048 = 0x0800,
            FLAG_11 = 0x000B,
            FLAG_2048_ALT = 2 * 1024,// 2^11
            FLAG_24 = 24 /* 16 + 8 */,
            FLAG_16777216 = 0x01000000,/* 2^24 */
            FLAG_33554432 = 0x02000000,/* 2^25 */
            FLAG_125 = 125;

}
