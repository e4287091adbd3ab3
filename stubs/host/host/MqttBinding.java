package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * The host's part of binding Paho's MqttService: Robolectric binds a service only to the binder it
 * is told of. This creates the service and hands its binder to every bindService for it, so the
 * app's MqttAndroidClient talks to a real MqttService.
 */
public final class MqttBinding {

    private MqttBinding() {
    }

    public static MqttService bind(Application app) {
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        ComponentName name = new ComponentName(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(new Intent().setComponent(name)));
        return service;
    }
}
