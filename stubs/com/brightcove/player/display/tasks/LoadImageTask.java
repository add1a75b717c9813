/* Stand-in for the Brightcove Player SDK: not served; a plain replacement of the members this app calls. */
package com.brightcove.player.display.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.brightcove.player.event.EventEmitter;

import java.io.InputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/** Downloads an image and puts it in the view; a failure is emitted as an "error" event. */
public class LoadImageTask extends AsyncTask<URI, Void, Bitmap> {
    private final ImageView imageView;
    private final EventEmitter eventEmitter;
    private Exception error;

    public LoadImageTask(ImageView imageView, EventEmitter eventEmitter) {
        this.imageView = imageView;
        this.eventEmitter = eventEmitter;
    }

    @Override
    protected Bitmap doInBackground(URI... uris) {
        try (InputStream in = uris[0].toURL().openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            Map<String, Object> props = new HashMap<>();
            props.put("errorMessage", "Could not load image");
            props.put("error", error);
            eventEmitter.emit("error", props);
        }
    }
}
