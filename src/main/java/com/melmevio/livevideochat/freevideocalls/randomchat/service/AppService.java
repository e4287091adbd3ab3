/*
 * Keeps one MQTT connection for this device and turns the JSON commands that arrive on it into app
 * broadcasts, storing chat lines in a local database. onStartCommand runs connect on a background
 * thread. connect builds the broker address from a stored preference, subscribes to a topic equal
 * to the device id, and routes incoming traffic to messageArrived. When a connect fails while the
 * network is up, a repeating 35-second alarm restarts the service, which calls connect again;
 * after four counted attempts it gives up and cancels the alarm. The static mqttClient is shared:
 * sendMessage publishes through it and MainApplication.setOnline checks it before restarting the
 * service.
 */
package com.melmevio.livevideochat.freevideocalls.randomchat.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.melmevio.livevideochat.freevideocalls.randomchat.utils.ChatDatabaseHelper;
import com.melmevio.livevideochat.freevideocalls.randomchat.utils.StringCipher;

import com.melmevio.livevideochat.freevideocalls.randomchat.subclass.application.MainApplication;

import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class AppService extends Service implements MqttCallback {

    /**
     * Non-null from the start of a connect until disconnect clears it; connect uses it as a guard,
     * so at most one client exists at a time.
     */
    public static MqttAndroidClient mqttClient;
    /**
     * Counts connects that got as far as creating a client; onSuccess and the give-up branch in
     * connect reset it to 0.
     */
    public static int connectAttempts;
    public static String clientId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectAttempts = 0;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // connect is synchronized and can block on preference reads, so it runs off the main
        // thread that delivers onStartCommand.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, "MQTTservice");
        thread.start();
        // START_STICKY lets the system recreate the service after it is killed, which calls
        // onStartCommand and connect again.
        return Service.START_STICKY;
    }

    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
        try {
            String text = mqttMessage.toString();

            JSONObject jsonObject = new JSONObject(text);
            // The "c" field picks the branch; a missing field or non-JSON text throws, lands in
            // the catch below and the message is dropped without a broadcast.
            String command = jsonObject.get("c").toString();

            Intent intent;

            if (command.equalsIgnoreCase("new")) {
                intent = new Intent();
                intent.setAction("CONNECTION_ESTABLISH");
                intent.putExtra("data", text);
            } else if (command.equalsIgnoreCase("ack")) {
                intent = new Intent();
                intent.setAction("CONNECTION_ACKNOWLEDGE");
                intent.putExtra("data", text);
            } else if (command.equalsIgnoreCase("ch")) {

                String message = jsonObject.get("ms").toString();
                String fuuid = jsonObject.get("uuid").toString();

                // Blocked chat lines are neither stored nor broadcast.
                if (!MainApplication.isAllowedMessage(message))
                    return;

                // store the incoming chat line in the sender's own table; the name is quoted
                // so that a uuid from the network cannot alter the statement
                Context context = getApplicationContext();
                // For example, uuid ab"c becomes the table name "userab""c".
                String table = "\"user" + fuuid.replace("\"", "\"\"") + "\"";
                SQLiteOpenHelper helper = new ChatDatabaseHelper(context);
                SQLiteDatabase db = helper.getWritableDatabase();
                // One timestamp in epoch milliseconds, stored as text, is written to both the chat
                // row and the users row so they match.
                String time = "" + System.currentTimeMillis();
                ContentValues values = new ContentValues();
                // Rows from this path get type "2" and isread 0.
                values.put("type", "2");
                values.put("message", message);
                values.put("time", time);
                values.put("isread", 0);
                db.insert(table, null, values);
                db.close();
                helper.close();

                // update the last message shown in the users list
                Context usersContext = getApplicationContext();
                SQLiteOpenHelper usersHelper = new ChatDatabaseHelper(usersContext);
                SQLiteDatabase usersDb = usersHelper.getWritableDatabase();
                ContentValues userValues = new ContentValues();
                userValues.put("message", message);
                userValues.put("time", time);
                // Only rows whose fuuid matches are updated; if the sender has no users row,
                // nothing changes.
                usersDb.update("users", userValues, "fuuid = ?", new String[]{fuuid});
                usersDb.close();
                usersHelper.close();

                intent = new Intent();
                intent.setAction("CONNECTION_CHAT_REFRESH");
                intent.putExtra("uuid", fuuid);
                intent.putExtra("ms", message);
            } else
                return;

            sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes only when a client exists and mqttClient.isConnected() is true. Otherwise it asks the
     * application to start the service and returns false. The payload is not queued, so false
     * means it was not sent.
     */
    public static boolean sendMessage(String payloadTopic, String payload, int qos, boolean doRetain) {
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                // getBytes uses the platform default charset, which on Android is UTF-8.
                MqttMessage message = new MqttMessage(payload.getBytes());
                message.setQos(qos);
                message.setRetained(doRetain);
                mqttClient.publish(payloadTopic, message);
                return true;
            } else {
                try {
                    // On Android 12 and above setOnline returns at once, so there this branch only
                    // returns false.
                    MainApplication.instance.setOnline(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (MqttException me) {
            me.printStackTrace();
        }
        return false;
    }

    /**
     * synchronized so that concurrent start commands cannot both pass the null check and create
     * two clients.
     */
    public synchronized void connect() {
        if (mqttClient != null)
            return;
        // Attempts 1 to 4 each create a client; the fifth call, seeing 4, resets the count and
        // stops the retry alarm instead.
        if (connectAttempts > 3) {

            connectAttempts = 0;
            cancelAlarm();
            return;
        }
        try {
            clientId = getUniqueId();

            // An empty id returns before a client is created, so it is not counted as an attempt.
            if (TextUtils.isEmpty(clientId))
                return;

            SharedPreferences mPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

            String serverUrl = mPrefs.getString(CipherClient.livetalk(), CipherClient.ip());

            serverUrl = StringCipher.decrypt(serverUrl);
            String temp[] = serverUrl.split("//");
            serverUrl = "tcp://" + temp[1] + ":1883";

            mqttClient = new MqttAndroidClient(this.getApplicationContext(), serverUrl, clientId);

            MqttConnectOptions options = new MqttConnectOptions();
            options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
            // Without a clean session the broker keeps the subscription and pending QoS 1 messages
            // for this client id between connections.
            options.setCleanSession(false);

            mqttClient.connect(options, null, new IMqttActionListener() {

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    exception.printStackTrace();
                    // Clearing mqttClient first lets the next connect call build a fresh client
                    // instead of returning at its null check.
                    disconnect();
                    try {
                        ConnectivityManager cm =
                                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        boolean isConnected = activeNetwork != null &&
                                activeNetwork.isConnected();
                        if (isConnected) {

                            AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                            Intent alarmIntent = new Intent(AppService.this, AppService.class);

                            PendingIntent pending = null;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Request code 0 and an intent for this service are the same
                                // values cancelAlarm uses, so it matches and cancels this alarm.
                                pending = PendingIntent.getService(AppService.this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                            } else
                                pending = PendingIntent.getService(AppService.this, 0, alarmIntent, 0);

                            // The first retry fires 35 000 ms from now and repeats every 35 000
                            // ms; each firing starts the service and so calls connect.
                            alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 35000, 35000, pending);

                        } else {

                            // With no network no retry is scheduled; a later start of the service
                            // begins again.
                            cancelAlarm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    try {
                        cancelAlarm();
                        connectAttempts = 0;
                        // Subscribes to the topic named by this device id at QoS 1; messages on it
                        // reach messageArrived.
                        mqttClient.subscribe(clientId, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            connectAttempts++;
            // Registered after the connect call, so this service receives messageArrived and
            // connectionLost for the new client.
            mqttClient.setCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        MqttAndroidClient client = mqttClient;
        if (client != null) {
            // closes the client's connection inside the bound MqttService, then unbinds that service
            // and drops the client's receiver, so a retry's new client is the only one left
            try {
                client.disconnect();
            } catch (MqttException e) {
                e.printStackTrace();
            }
            client.unregisterResources();
        }
        // Cleared even when no client existed, so connect can proceed afterwards.
        mqttClient = null;
    }

    @Override
    public void connectionLost(Throwable throwable) {
        // Only clears the client; a reconnect comes from a later start of the service.
        disconnect();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
    }

    /**
     * Uses the same UNIQUE_ID preference as MainApplication.onCreate, so both read the same id;
     * the first call falls back to ANDROID_ID and saves it synchronously with commit. It also
     * overwrites the static clientId.
     */
    public String getUniqueId() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        clientId = prefs.getString("UNIQUE_ID", null);
        if (clientId == null) {
            clientId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            final SharedPreferences.Editor ed = prefs.edit();
            ed.putString("UNIQUE_ID", clientId);
            ed.commit();
        }
        return clientId;
    }

    /**
     * PendingIntent matching depends on component, request code and flags, so this rebuilds
     * exactly the values used when the alarm was set.
     */
    public void cancelAlarm() {
        try {
            Intent myIntent = new Intent(AppService.this, AppService.class);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

            PendingIntent pending = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pending = PendingIntent.getService(AppService.this, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                pending = PendingIntent.getService(AppService.this, 0, myIntent, 0);


            alarmManager.cancel(pending);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
