/*
 * Lists the order entry points, each with the fixed text it is stored and sent as.
 */
package app.enums

/**
 * Where an order was started; [orderEntrance] is stored under "tracker_order_entrance" and sent with
 * the order.
 */
enum class OrderEntrance(val orderEntrance: String) {
    NULL("none"),
    MAIN("main"),
    NEW_PEOPLE_PROCESS("new_people_process")
}
