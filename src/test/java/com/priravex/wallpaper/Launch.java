/*
 * Each screen is drawn into an ARGB_8888 bitmap of its own size and handed to save. The wallpaper
 * engine goes through create, a surface change and visibility before its single frame is drawn.
 */
package com.priravex.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric plays the phone. It opens the launcher activity from the app's launch
 * intent, starts the live wallpaper as the wallpaper picker does, and saves what each shows as a
 * PNG under target/. Run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; it is null when none is
        // declared, and the next line would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup has already laid out the decor view, so its width and height give the bitmap's
        // size.
        Bitmap settings = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(settings));
        save(settings, "launch-settings.png");

        Wallpaper wallpaper = Robolectric.buildService(Wallpaper.class).create().get();
        WallpaperService.Engine engine = wallpaper.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Format 0 and a 480 by 800 surface, the same size as the frame bitmap below.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
        engine.onVisibilityChanged(true);
        Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        ((SimpleEngine) engine).draw(new Canvas(frame));
        save(frame, "launch-wallpaper.png");
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory; the target directory must already exist,
        // or FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect on lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
