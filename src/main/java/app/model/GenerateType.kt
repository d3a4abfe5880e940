/*
 * Four constants, each carrying a fixed integer code from one to four.
 */
package app.model

/** What a capture is generated into: 1 document scan, 2 ID card, 3 photo translate, 4 text extraction. */
enum class GenerateType(val code: Int) {
    ONE_CODE(1),
    TWO_CODE(2),
    THREE_CODE(3),
    FOUR_CODE(4)
}
