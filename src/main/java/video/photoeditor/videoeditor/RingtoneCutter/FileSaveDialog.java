/*
 * A dialog that asks for a name and hands the trimmed text to its Listener when OK is tapped;
 * RingEditActivity uses that name as the cut file's base name.
 */
package video.photoeditor.videoeditor.RingtoneCutter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import video.photoeditor.videoeditor.R;

public class FileSaveDialog extends Dialog {
    // The name of the last saved cut, read and cleared by the editor when it resumes.
    public static String nameAudio;

    public interface Listener {
        void onSave(String name);
    }

    public FileSaveDialog(Context context, final Listener listener) {
        super(context);
        setTitle("Save as");
        setContentView(R.layout.file_save);
        final EditText edtName = findViewById(R.id.edtName);
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming keeps leading and trailing spaces out of the file name, and a name of
                // only spaces counts as empty and keeps the dialog open.
                String name = edtName.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(getContext(), "Enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before onSave runs, and no extension is added here.
                dismiss();
                listener.onSave(name);
            }
        });
    }
}
