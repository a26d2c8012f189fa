/*
 * Invokes a public method on an observer object by name through reflection, either at once or
 * after a delay. call picks one of four callback signatures from whether a result object is given
 * and whether extra arguments are passed, and wraps extra arguments in a JiePassObject. delayCall
 * posts a Runnable to an Android Handler that later runs call with a null result. Failures to find
 * or run the method are logged through JiePrint and not rethrown.
 */
package com.evsafen.util;

import android.content.Intent;
import android.os.Handler;

import com.evsafen.activity.JieActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 執行物件方法工具類別
 */
public class JieFunction {

    /**
     * 呼叫物件方法 function，若有回應值且需要傳參數時，需多宣告一個「JiePassObject obj」
     * @param observer
     * @param object
     * @param callback
     * @param obj
     */
    public static void call(Object observer, Object object, String callback, Object... obj) {
        try {
            if (object != null) {
                if (obj.length==0) {
                    // getMethod matches declared parameter types exactly and finds only public
                    // methods, so the callback must be public and declare its parameter as Object,
                    // not a narrower type; with extra arguments it must take (Object,
                    // JiePassObject).
                    Method method = observer.getClass().getMethod(callback, new Class[]{Object.class});
                    method.invoke(observer, object);
                }
                else {
                    JiePassObject passObject = new JiePassObject(new Intent());
                    passObject.setPassObjects(obj);
                    Method method = observer.getClass().getMethod(callback, new Class[]{Object.class, JiePassObject.class});
                    method.invoke(observer, object, passObject);
                }
            }
            else {
                if (obj.length==0) {
                    Method method = observer.getClass().getMethod(callback);
                    method.invoke(observer);
                }
                else {
                    JiePassObject passObject = new JiePassObject(new Intent());
                    passObject.setPassObjects(obj);
                    Method method = observer.getClass().getMethod(callback, new Class[]{JiePassObject.class});
                    method.invoke(observer, passObject);
                }
            }
        }
        catch (NoSuchMethodException e) {
            JiePrint.printError("JieFunction.call", e);
        }
        catch (IllegalAccessException e) {
            JiePrint.printError("JieFunction.call", e);
        }
        catch (InvocationTargetException e) {
            JiePrint.printError("JieFunction.call", e);
        }
    }

    /**
     * 延遲呼叫物件方法 function
     * @param callback 呼叫函式名稱
     * @param second 延遲秒數
     * @param passObjects 參數物件列表
     */
    public static void delayCall(String callback, double second, final Object... passObjects) {
        delayCall(JieActivity.context, callback, second, passObjects);
    }

    /**
     * 延遲呼叫物件方法 function
     * @param observer 代理人物件
     * @param callback 呼叫函式名稱
     * @param second 延遲秒數
     * @param passObjects 參數物件列表
     */
    public static void delayCall(final Object observer, String callback, double second, final Object... passObjects) {
        final String method = callback;
        // Seconds become whole milliseconds by truncation, so 1.5 gives 1500 and 0.0004 gives 0.
        int time = (int) (1000 * second);
        // A Handler built with no arguments posts to the calling thread's Looper, so delayCall
        // must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                call(observer, null, method, passObjects);
            }
        }, time);
    }

}
