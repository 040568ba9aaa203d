/*
 * Runs an Android service that requests high-accuracy fixes from the fused location provider and
 * rebroadcasts each one inside the app. In-process clients bind through LocalBinder and call
 * requestLocationUpdates, which also starts the service so it outlives the binding, and
 * removeLocationUpdates, which stops it. While a client is bound the service leaves the
 * foreground. When the client unbinds outside a configuration change and updates are still
 * requested, onUnbind promotes the service to the foreground with the notification from
 * getNotification2. Each fix passes from mLocationCallback to onNewLocation, which stores it,
 * broadcasts it locally and refreshes that notification.
 */
package com.fenlero.driver.alarma;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActFragPosicionActual;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;

public class NotificarGps extends Service {

    NotificationChannel nChannel;
    Notification notif;
    /**
     * Channel id used by getNotification; getNotification2 shadows this name with a local that
     * holds the id returned by createChannel.
     */
    private static final String CHANNEL_ID = "NOTIFICACION";
    /**
     * Receivers register for ACTION_BROADCAST through LocalBroadcastManager and read the Location
     * parcel under this key.
     */
    public static final String EXTRA_LOCATION = "packageName.location";

    private static NotificationCompat.Builder build;

    static final String TAG = NotificarGps.class.getSimpleName();
    public static final String ACTION_BROADCAST = "packageName" + ".broadcast";
    private static final String EXTRA_STARTED_FROM_NOTIFICATION = "packageName." +
            "started_from_notification";


    /**
     * Returned from onBind; getService hands clients this running instance, so they call its
     * public methods directly in the same process.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Written only in onNewLocation while serviceIsRunningInForeground is true, so they stay null
     * until a foreground fix arrives.
     */
    Double latitude, longitude;
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 5000;// 5seg
    /**
     * Half the normal interval, 5000 / 2 = 2500 ms: the shortest gap allowed between delivered
     * fixes, even when other requests are faster.
     */
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Each startForeground call with this id replaces the previous foreground notification instead
     * of adding another.
     */
    private static final int NOTIFICATION_ID = 150792;
    /**
     * True from a configuration change until the next bind or rebind. onUnbind checks it so that
     * an unbind caused by that change does not push the service into the foreground.
     */
    private boolean mChangingConfiguration = false;
    private NotificationManager mNotificationManager;

    //Location parameters
    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Latest fix, first from getLastLocation and then from each onNewLocation; getNotification
     * reads it for its text.
     */
    private Location mLocation;

    NotificationCompat.Builder mBuilder;
    String channelId = "solucion_bug";

    public class LocalBinder extends Binder {
        public NotificarGps getService() {
            return NotificarGps.this;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChangingConfiguration = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Called when a client binds with this service. The service should cease
        // to be a foreground service when that happens.
        stopForeground(true);
        mChangingConfiguration = false;
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        // Called when a client binds once again with this service. The service should
        // cease to be a foreground service when that happens.
        stopForeground(true);
        mChangingConfiguration = false;
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // A LocationResult may hold several locations; only the newest one is forwarded.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                onNewLocation(locationResult.getLastLocation());
            }
        };
        mNotificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);

        // mLocationRequest must exist before any client calls requestLocationUpdates, which hands
        // it to the provider.
        createLocationRequest();
        getLastLocation();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Example: a client unbinds after requestLocationUpdates with no configuration change
        // pending. The flag reads true, so the service goes foreground under NOTIFICATION_ID and
        // keeps receiving fixes.
        if (!mChangingConfiguration && Utils.requestingLocationUpdates(this)) {
            Log.d(TAG, "Starting foreground service");
            startForeground(NOTIFICATION_ID, getNotification2());
        }
        // Returning true makes later clients come back through onRebind.
        return true;
    }

    /**
     * Makes a request for location updates. Note that we merely log the
     * {@link SecurityException}.
     */
    public void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        Utils.setRequestingLocationUpdates(this, true);
        // Starting itself makes this a started service, so it keeps running after every client
        // unbinds, until removeLocationUpdates calls stopSelf.
        startService(new Intent(getApplicationContext(), NotificarGps.class));
        try {
            // Fixes arrive on the calling thread's Looper. The flag was set before the request, so
            // it is rolled back here when permission is missing.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback, Looper.myLooper());
        } catch (SecurityException unlikely) {
            Utils.setRequestingLocationUpdates(this, false);
            Log.d(TAG, "Lost location permission. Could not request updates. " + unlikely);
        }
    }

    /**
     * Sets the location request parameters.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Fetches the last known location.
     */
    private void getLastLocation() {
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(Task<Location> task) {
                            // A successful task can still carry a null location when no fix is
                            // cached, so both conditions guard the assignment.
                            if (task.isSuccessful() && task.getResult() != null) {
                                mLocation = task.getResult();
                            } else {
                                Log.w(TAG, "Failed to get location.");
                            }
                        }
                    });
        } catch (SecurityException unlikely) {
            Log.d(TAG, "Lost location permission." + unlikely);
        }
    }

    private void onNewLocation(Location result1) {
        Log.d(TAG, "New location: " + result1);

        mLocation = result1;

        // Notify anyone listening for broadcasts about the new location.
        Intent intent = new Intent(ACTION_BROADCAST);
        intent.putExtra(EXTRA_LOCATION, result1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        // The notification is refreshed and the coordinates are kept only while the service is
        // foreground and isWidgetGPS allows it; otherwise the broadcast above is the only output.
        if (serviceIsRunningInForeground(this)) {
            startForeground(NOTIFICATION_ID, getNotification2());

            latitude = result1.getLatitude();
            longitude = result1.getLongitude();
        }
    }

    private Notification getNotification() {
        Intent intent = new Intent(this, NotificarGps.class);

        String text = Utils.getLocationText(mLocation);

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        intent.putExtra(EXTRA_STARTED_FROM_NOTIFICATION, true);

        PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The PendingIntent to launch activity.
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ActFragPosicionActual.class), PendingIntent.FLAG_IMMUTABLE);

        // The builder is made without a channel, and CHANNEL_ID is attached afterwards; the static
        // build field keeps the last builder made.
        build = new NotificationCompat.Builder(this)

                .setContentIntent(activityPendingIntent)

                .setContentText(text)

                .setContentTitle("Solucion al bug!")

                .setVibrate(new long[]{100, 250, 100, 500})

                .setOngoing(true)

                .setPriority(Notification.PRIORITY_HIGH)

                .setSmallIcon(R.drawable.vector_icon_company)

                .setTicker(text)

                .setWhen(System.currentTimeMillis());


// Set the Channel ID for Android O.

        build.setSmallIcon(R.drawable.vector_icon_company);
        build.setChannelId(CHANNEL_ID);

        // Posts under id 1, apart from NOTIFICATION_ID, then builds a second Notification to
        // return. Toast.makeText needs a thread with a Looper.
        mNotificationManager.notify(1, build.build());

        Toast.makeText(getApplicationContext(), "Gps actualizado", Toast.LENGTH_SHORT).show();

        return build.build();
    }

    private void crearNotificacion() {

        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(getApplicationContext(), (Notification) null);

        // Creates channel 'solucion_bug' with high importance; creating it again with the same id
        // does not add a second channel.
        nChannel = new NotificationChannel(channelId, "Solucion", NotificationManager.IMPORTANCE_HIGH);
        nChannel.setDescription("Mete cumbia");
        nChannel.enableLights(true);
        nChannel.setLightColor(R.color.colorPrimary);
        nChannel.enableVibration(true);
        nChannel.setVibrationPattern(new long[]{100, 200, 3000, 400, 500, 400, 300, 200, 400});
        nm.createNotificationChannel(nChannel);
        mBuilder =
                new NotificationCompat.Builder(getApplicationContext(),
                        channelId);

        mBuilder.setSmallIcon(R.drawable.png_company_icon);
        mBuilder.setContentTitle("Notificacion de apoyo");
        mBuilder.setContentText("Enviando posicion GPS");
        mBuilder.setColor(Color.BLACK);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setLights(Color.MAGENTA, 1000, 100);
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000});
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setChannelId(channelId);

        // Both notify calls use NOTIFICATION_ID, so the second replaces the first, and while the
        // service is foreground it also replaces that notification.
        nm.notify(NOTIFICATION_ID, mBuilder.build());
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    }

    public Notification getNotification2() {
        Calendar calendario = Calendar.getInstance();
        Date fecha = calendario.getTime();
        // hh is the 12-hour clock and a appends the AM/PM marker, so a 3 PM send shows 03 followed
        // by the PM marker.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String strCurrentDate = ft.format(fecha);

        // The channel must exist before the notification is posted, because the builder only
        // records its id.
        String CHANNEL_ID = createChannel();

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.vector_icon_company)
                .setContentTitle("GPS enviado")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setColor(SDUtil.getColor(getApplicationContext(), R.color.colorNotification))
                .setOngoing(true)
                .setTicker(strCurrentDate)
                .setPriority(Notification.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        return notification;
    }

    private synchronized String createChannel() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "snap map channel";
        String Description = "snap map fake location ";
        int importance = NotificationManager.IMPORTANCE_LOW;

        // The constructor takes id, name and importance, so name becomes the channel id and
        // Description the name users see. Low importance means the channel plays no sound.
        NotificationChannel mChannel = new NotificationChannel(name, Description, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLACK);

        // Without a manager the service stops itself, but the id is still returned and used by
        // getNotification2.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }
        return name;
    }

    public boolean isWidgetGPS() {
        String value = SDPreference.fnRead(this, "PREFERENCE_KEY_WIDGET_GPS");

        // An unset preference counts as enabled. Otherwise only the exact value "1" enables it, so
        // "0" or "true" both disable it.
        if (value.isEmpty()) {
            return true;
        } else {
            return value.equals("1");
        }
    }

    /**
     * Returns true if this service is running in the foreground and the GPS widget setting is enabled.
     *
     * @param context The {@link Context}.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // This matches by class name and requires the service to be in the foreground.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName()) && service.foreground) {
                // A foreground match with the widget preference off does not return; the loop
                // continues and ends with false.
                if (isWidgetGPS()) {
                    return true;
                }

            }
        }
        return false;


    }

    /**
     * Removes location updates. Note that we merely log the
     * {@link SecurityException}.
     */
    public void removeLocationUpdates() {
        Log.i(TAG, "Removing location updates");
        try {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
            Utils.setRequestingLocationUpdates(this, false);
            // stopSelf ends only the started state; a client that is still bound keeps the service
            // alive.
            stopSelf();
        } catch (SecurityException unlikely) {
            // Removal failed, so the callback is still registered, and the flag is set back to
            // true to match.
            Utils.setRequestingLocationUpdates(this, true);
            Log.d(TAG, "Lost location permission. Could not remove updates. " + unlikely);
        }
    }


}
