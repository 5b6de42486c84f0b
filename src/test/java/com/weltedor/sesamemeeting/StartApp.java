package com.weltedor.sesamemeeting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.BackendServer;

import com.weltedor.sesamemeeting.http.HttpManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README), not a test: starts the backend stand-in, lets Robolectric build
 * MyApp from the manifest, launches MainActivity and saves its window to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // the build reserved the port and pointed the app's base URL at it (see pom.xml)
        server = new BackendServer(Integer.getInteger("backend.port"));
        server.start();
        System.out.println("Backend stand-in listening, base URL " + server.baseUrl()
                + ", app base URL " + System.getProperty(HttpManager.BASE_URL_PROPERTY));
        // App log lines go to standard output.
        ShadowLog.stream = System.out;
    }

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 50 rounds of 20 ms, about one second of real time, for server answers to arrive,
        // draining the main looper each round.
        for (int i = 0; i < 50; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = main.getWindow().getDecorView();
        // createBitmap throws when the window has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
        // Reached only when everything above succeeds; an exception skips it.
        server.stop();
    }
}
