package app.model

/**
 * The four card kinds of the free scanner. [value] is what FunEnterTypeStore.funEnterType stores
 * when a home tile is tapped, and what the camera and generating screens compare it with.
 */
enum class CardType(val value: Int) {
    /** 身份证 */
    SFZ(1),

    /** 护照 */
    HZ(2),

    /** 银行卡 */
    YHK(3),

    /** 营业执照 */
    YYZZ(4)
}
