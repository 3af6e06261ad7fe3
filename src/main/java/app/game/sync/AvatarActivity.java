/*
 * Builds a plain vertical screen that shows the avatar stored as a Base64 PNG under AvatarKey in
 * the "Preferences" shared preferences. A Pick button opens the system image picker with request
 * 10003, and a Remove button deletes the key. A picked image is decoded, scaled to 256×256,
 * PNG-encoded and written back under the same key. showAvatar is the one read path, called after
 * create, after remove and after a successful pick.
 */
package app.game.sync;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Manage avatars (the developer menu): shows the saved avatar, lets the player pick a new image
 * (request 10003, which the main screen crops and saves) or remove the saved one.
 */
public class AvatarActivity extends Activity {
    public ImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        avatarView = new ImageView(this);
        // The view is 256×256 pixels, the same size picked images are scaled to before they are
        // stored.
        root.addView(avatarView, new LinearLayout.LayoutParams(256, 256));

        Button pick = new Button(this);
        pick.setText("Pick");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 10003);
            }
        });
        root.addView(pick);

        Button remove = new Button(this);
        remove.setText("Remove");
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the showAvatar that follows already sees the key
                // gone and clears the image.
                preferences().edit().remove("AvatarKey").commit();
                showAvatar();
            }
        });
        root.addView(remove);

        setContentView(root);
        showAvatar();
    }

    public SharedPreferences preferences() {
        return getSharedPreferences("Preferences", MODE_PRIVATE);
    }

    public void showAvatar() {
        String data = preferences().getString("AvatarKey", null);
        Bitmap bitmap = null;
        if (data != null) {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // A null bitmap clears the view; it comes from a missing key or from bytes that
        // BitmapFactory cannot decode.
        avatarView.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content URI are ignored.
        if (requestCode == 10003 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (java.io.InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // Scaling ignores aspect ratio, so a 512×256 image is squashed to 256×256.
                    Bitmap square = Bitmap.createScaledBitmap(bitmap, 256, 256, true);
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    square.compress(Bitmap.CompressFormat.PNG, 100, out);
                    preferences().edit().putString("AvatarKey", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)).commit();
                    showAvatar();
                }
            } catch (Exception e) {
                // If the image cannot be opened, decoded or stored, the previously saved avatar
                // stays as it was.
                e.printStackTrace();
            }
        }
    }
}
