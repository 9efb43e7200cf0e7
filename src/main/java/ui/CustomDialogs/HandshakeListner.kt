/*
 * Receives the list position of a candidate whose handshake request succeeded.
 */
package ui.CustomDialogs

interface HandshakeListner {
    fun onHandshakeDone(position: Int)
}
