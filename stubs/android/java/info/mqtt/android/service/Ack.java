/*
 * Stand-in for info.mqtt.android.service.Ack (paho-mqtt-android, not served here): how received
 * messages are acknowledged. AUTO_ACK: as soon as they have been handed to the callback.
 */
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK
}
