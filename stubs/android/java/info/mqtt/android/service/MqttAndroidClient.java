/*
 * Stand-in for info.mqtt.android.service.MqttAndroidClient (paho-mqtt-android, not served here).
 * It hands on to the served Paho client (org.eclipse.paho.client.mqttv3.MqttAsyncClient, in-memory
 * persistence), so that messages really travel through the broker at serverURI. As with the
 * Android service, every callback and action listener is called on the main looper; messages are
 * acknowledged once handed over (Ack.AUTO_ACK). Failures to start a subscription reach its
 * listener's onFailure.
 */
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * setCallback wraps the app's callback in an MqttCallbackExtended, passing connectComplete on only
 * when the app's callback is extended too, and fnEnPrincipal wraps each action listener; a connect
 * or subscribe that throws at once ends in onFailure with a null token, while unsubscribe,
 * disconnect and close throw to the caller.
 */
public class MqttAndroidClient {

    private final MqttAsyncClient ioCliente;
    private final Handler ioHandler = new Handler(Looper.getMainLooper());

    /**
     * Context and ackType are ignored here, unlike the library, which binds its Android service
     * through the context and acknowledges messages according to ackType.
     */
    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ackType) {
        try {
            this.ioCliente = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException("can't create an MQTT client for " + serverURI, e);
        }
    }

    public void setCallback(final MqttCallback callback) {
        ioCliente.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                if (callback instanceof MqttCallbackExtended) {
                    ioHandler.post(() -> ((MqttCallbackExtended) callback).connectComplete(reconnect, serverURI));
                }
            }

            @Override
            public void connectionLost(Throwable cause) {
                ioHandler.post(() -> callback.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                ioHandler.post(() -> {
                    try {
                        callback.messageArrived(topic, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                ioHandler.post(() -> callback.deliveryComplete(token));
            }
        });
    }

    public boolean isConnected() {
        return ioCliente.isConnected();
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) {
        try {
            return ioCliente.connect(options, userContext, fnEnPrincipal(callback));
        } catch (MqttException e) {
            subFallo(callback, e);
            return null;
        }
    }

    public void setBufferOpts(DisconnectedBufferOptions bufferOpts) {
        ioCliente.setBufferOpts(bufferOpts);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) {
        try {
            return ioCliente.subscribe(topic, qos, userContext, fnEnPrincipal(callback));
        } catch (MqttException | IllegalArgumentException e) {
            subFallo(callback, e);
            return null;
        }
    }

    public IMqttToken unsubscribe(String topic) throws MqttException {
        return ioCliente.unsubscribe(topic);
    }

    public IMqttToken disconnect() throws MqttException {
        return ioCliente.disconnect();
    }

    /** Releases the client; while a disconnect is still running, once it ends. */
    public void close() throws MqttException {
        ioCliente.close(true);
    }

    /** The listener, called on the main looper instead of Paho's thread. */
    private IMqttActionListener fnEnPrincipal(final IMqttActionListener poListener) {
        if (poListener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                ioHandler.post(() -> poListener.onSuccess(asyncActionToken));
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                ioHandler.post(() -> poListener.onFailure(asyncActionToken, exception));
            }
        };
    }

    private void subFallo(final IMqttActionListener poListener, final Throwable poError) {
        if (poListener != null) ioHandler.post(() -> poListener.onFailure(null, poError));
    }
}
