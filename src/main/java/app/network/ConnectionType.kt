/*
 * Connection kinds, each paired with a fixed integer position value.
 */
package app.network

enum class ConnectionType(val position: Int) {
    Wifi(0), Cell(1), Offline(2);
}
