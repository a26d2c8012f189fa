/*
 * Builds modal AlertDialogs and toasts on JieActivity.context and reports the user's choice by
 * handing a named callback on an observer to JieFunction.call. Each overload ends in one of four
 * builders: a single-button message, a two-button confirm, an item list, or a text input. The
 * value passed back is null for the single button, 1 for positive and 0 for negative, the item
 * index or -1 on cancel for lists, and the typed text or 0 for input; passObjects follow as given.
 * As with any dialog, calls belong on the UI thread with an activity context in place.
 */
package com.evsafen.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.Toast;

import com.evsafen.activity.JieActivity;

public class JieAlert {
    /**
     * Holds only the most recently created dialog; each builder overwrites it.
     */
    private static AlertDialog alert = null;

    public static void show(String message) {
        show(null, null, message, null, (Object[]) null);
    }

    public static void show(String title, String message) {
        show(null, title, message, null, (Object[]) null);
    }

    public static void show(Object observer, String title, String message, String callback, Object... passObjects) {
        // Never cancelable by back or outside touch, so the "確定" button is the only way out.
        showCancelable(observer, title, message, "確定", callback, false, passObjects);
    }

    public static void showCancelable(final Object observer, String title, String message, String okLabel,
            final String callback, boolean cancelable, final Object... passObjects) {
        // Wrapped in the Holo light dialog theme; the item list and input dialogs use the plain
        // context instead.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(JieActivity.context, android.R.style.Theme_Holo_Light_Dialog));

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        builder.setNeutralButton(okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The dialog closes before the callback runs; with a null callback the button only
                // closes it.
                dialogInterface.cancel();
                if (callback != null) {
                    JieFunction.call(observer, null, callback, passObjects);
                }
            }
        });
        // When cancelable is true, dismissing by back fires no callback, since only the button
        // listener calls one.
        builder.setCancelable(cancelable);
        alert = builder.create();
        alert.show();
    }

    public static void showConfirm(Object observer, String message, String callback, Object... passObjects) {
        // Defaults: no title, cancel label "取消" and OK label "確定".
        showConfirm(observer, null, message, "取消", "確定", callback, passObjects);
    }

    public static void showConfirm(Object observer, String title, String message, String callback, Object... passObjects) {
        showConfirm(observer, title, message, "取消", "確定", callback, passObjects);
    }

    public static void showConfirm(Object observer, String title, String message, String cancelLabel, String okLabel, String callback,
            Object... passObjects) {
        // Always non-cancelable, so the user has to choose one of the two buttons.
        showCancelableConfirm(observer, title, message, cancelLabel, okLabel, false, callback, passObjects);
    }

    public static void showCancelableConfirm(final Object observer, String title, String message, String cancelLabel, String okLabel,
            boolean cancelable, final String callback, final Object... passObjects) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(new ContextThemeWrapper(JieActivity.context, android.R.style.Theme_Holo_Light_Dialog));
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Positive reports 1 and negative 0; EvsaFenTools.confirmComment and updateApp branch on
        // those values.
        builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (callback != null) {
                    JieFunction.call(observer, 1, callback, passObjects);
                }
            }
        }).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (callback != null) {
                    JieFunction.call(observer, 0, callback, passObjects);
                }
            }
        });

        // When cancelable, a back dismissal reports nothing, unlike the list dialog, which reports
        // -1.
        builder.setCancelable(cancelable);
        alert = builder.create();
        alert.show();
    }

    public static void showItems(Object observer, final String callback, String... items) {
        // Cancelable with no title.
        showItems(observer, callback, true, null, items);
    }

    public static void showItems(Object observer, final String callback, boolean cancelable, String title, String... items) {
        // No passObjects are forwarded, so the callback receives only the index.
        showItemsWithPassObject(observer, callback, cancelable, title, items);
    }

    public static void showItemsWithPassObject(final Object observer, final String callback, boolean cancelable, String title,
            String[] items, final Object... passObjects) {
        // Picking an item reports its zero-based index, e.g. the third item gives 2;
        // EvsaFenTools.confirmExit treats -1 from a cancel like its exit item.
        AlertDialog.Builder builder = new AlertDialog.Builder(JieActivity.context);

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                JieFunction.call(observer, which, callback, passObjects);
            }
        });

        // Reached only when cancelable is true and the user dismisses without picking.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                JieFunction.call(observer, -1, callback, passObjects);
            }
        });

        builder.setCancelable(cancelable);
        alert = builder.create();
        alert.show();
    }

    public static void showInput(Object observer, String message, String callback, Object... passObjects) {
        showInput(observer, message, "取消", "確定", callback, false, passObjects);
    }

    public static void showInputNumber(Object observer, String message, String callback, Object... passObjects) {
        showInput(observer, message, "取消", "確定", callback, true, passObjects);
    }

    public static void showInput(Object observer, String message, String callback, boolean isNumberOnly, Object... passObjects) {
        showInput(observer, message, "取消", "確定", callback, isNumberOnly, passObjects);
    }

    /**
     * OK reports the typed text as a String, possibly empty, while cancel reports the Integer 0,
     * so the callback has to handle both types; back cannot dismiss it.
     */
    public static void showInput(final Object observer, String message, String cancelLabel, String okLabel, final String callback,
            boolean isNumberOnly, final Object... passObjects) {
        AlertDialog.Builder builder = new AlertDialog.Builder(JieActivity.context);
        builder.setMessage(message);
        final EditText inputText = new EditText(JieActivity.context);
        inputText.setBackgroundResource(android.R.drawable.editbox_background_normal);
        if (isNumberOnly) {
            // Limits the keyboard to digits, but the value is still passed as text, e.g. "42".
            inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        builder.setView(inputText);
        builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (callback != null) {
                    JieFunction.call(observer, inputText.getText().toString(), callback, passObjects);
                }
            }
        }).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (callback != null) {
                    JieFunction.call(observer, 0, callback, passObjects);
                }
            }
        });

        builder.setCancelable(false);
        alert = builder.create();
        alert.show();
    }

    /**
     * Long toast with no callback; it does not block and cannot be dismissed by the caller.
     */
    public static void showTip(String message) {
        Toast.makeText(JieActivity.context, message, Toast.LENGTH_LONG).show();
    }

}
