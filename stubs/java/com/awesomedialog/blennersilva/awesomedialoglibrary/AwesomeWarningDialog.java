// Stand-in for the AwesomeDialog library (com.awesomedialog.blennersilva.awesomedialoglibrary): a plain
// dialog with a message and one button, which dismisses the dialog and runs the button's closure.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces.Closure;

public class AwesomeWarningDialog extends Dialog {

    private final TextView message;
    private final Button button;
    private Closure warningButtonClick;

    public AwesomeWarningDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        message = new TextView(context);
        button = new Button(context);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (warningButtonClick != null) {
                    warningButtonClick.exec();
                }
            }
        });
        content.addView(message);
        content.addView(button);
        setContentView(content);
    }

    public AwesomeWarningDialog setButtonText(String text) {
        button.setText(text);
        return this;
    }

    public AwesomeWarningDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public AwesomeWarningDialog setWarningButtonClick(Closure closure) {
        this.warningButtonClick = closure;
        return this;
    }
}
