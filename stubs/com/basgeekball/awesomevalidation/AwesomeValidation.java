// Replacement for the AwesomeValidation library: regex rules on EditTexts, errors shown with setError.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {
    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    /**
     * The style argument is ignored, so every error is shown with setError, whereas the library
     * chooses how to show errors from the ValidationStyle given.
     */
    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        fields.add((EditText) activity.findViewById(viewId));
        patterns.add(pattern);
        errors.add(activity.getString(errMsgId));
    }

    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            EditText field = fields.get(i);
            if (patterns.get(i).matcher(field.getText()).matches()) {
                field.setError(null);
            } else {
                field.setError(errors.get(i));
                valid = false;
            }
        }
        return valid;
    }
}
