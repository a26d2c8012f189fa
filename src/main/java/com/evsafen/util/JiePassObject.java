/*
 * Packs an ordered list of values into an Intent as extras keyed by position ("0", "1", ...) and
 * reads them back by the same index. setPassObjects picks an extra type for each value. Boxed
 * arrays become primitive arrays and Bitmaps become PNG bytes, while non-string lists and other
 * objects become strings through JieObjectTools. A reader must use the getter that matches the
 * stored form; getObject and getObjectArrayList undo the string conversion for a given class.
 */
package com.evsafen.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class JiePassObject {

	/**
	 * The wrapped Intent is written in place, so extras land on the caller's Intent and replace
	 * any extra already under "0", "1" and so on.
	 */
	public Intent intent;

	public JiePassObject(Intent intent) {
		this.intent = intent;
	}

	public void setPassObjects(Object[] passObjects) {

		for (int i = 0; i < passObjects.length; i++) {

			// Keys are array positions, so the value at passObjects[2] is read back with index 2
			// by every getter.
			String key = "" + i;

			Object passObject = passObjects[i];

			if (passObject instanceof String) {
				intent.putExtra(key, (String) passObject);
			} else if (passObject instanceof Integer) {
				intent.putExtra(key, (Integer) passObject);
			} else if (passObject instanceof Float) {
				intent.putExtra(key, (Float) passObject);
			} else if (passObject instanceof Double) {
				intent.putExtra(key, (Double) passObject);
			} else if (passObject instanceof String[]) {
				intent.putExtra(key, (String[]) passObject);
			} else if (passObject instanceof Integer[]) {
				// Boxed arrays go in unboxed, so getIntArray, getFloatArray and getDoubleArray read them back.
				int[] array = new int[((Integer[]) passObject).length];
				for (int j = 0; j < array.length; j++) {
					array[j] = ((Integer[]) passObject)[j];
				}
				intent.putExtra(key, array);
			} else if (passObject instanceof Float[]) {
				float[] array = new float[((Float[]) passObject).length];
				for (int j = 0; j < array.length; j++) {
					array[j] = ((Float[]) passObject)[j];
				}
				intent.putExtra(key, array);
			} else if (passObject instanceof Double[]) {
				double[] array = new double[((Double[]) passObject).length];
				for (int j = 0; j < array.length; j++) {
					array[j] = ((Double[]) passObject)[j];
				}
				intent.putExtra(key, array);
			} else if (passObject instanceof ArrayList) {
				// An empty list is stored as is, since there is no element whose type could be
				// checked.
				if (((ArrayList) passObject).size() > 0) {
					// Only the first element is tested: a list whose first item is a String is
					// stored whole as a string list.
					if (((ArrayList) passObject).get(0) instanceof String) {
						intent.putStringArrayListExtra(key, (ArrayList) passObject);
					} else {
						// Other lists become string lists, which getObjectArrayList turns back
						// into objects of the class it is given.
						ArrayList<String> list = JieObjectTools.objectListToStringList((ArrayList) passObject);
						intent.putStringArrayListExtra(key, list);
					}
				} else {
					intent.putStringArrayListExtra(key, (ArrayList) passObject);
				}

			} else if (passObject instanceof byte[]) {
				intent.putExtra(key, (byte[]) passObject);
			} else if (passObject instanceof Bitmap) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				((Bitmap) passObject).compress(Bitmap.CompressFormat.PNG, 100, stream);
				intent.putExtra(key, stream.toByteArray());
			} else {
				// Any other type, such as Boolean or Long, is stored as a string and must be read
				// back with getObject and its class.
				intent.putExtra(key, JieObjectTools.objectToString(passObject));
			}
		}
	}

	public String getString(int index) {
		return intent.getStringExtra(index + "");
	}

	public int getInt(int index) {
		// A missing key yields 0 here, and the same holds in getFloat and getDouble.
		return intent.getIntExtra(index + "", 0);
	}

	public float getFloat(int index) {
		return intent.getFloatExtra(index + "", 0);
	}

	public double getDouble(int index) {
		return intent.getDoubleExtra(index + "", 0);
	}

	public byte[] getByteArray(int index) {
		return intent.getByteArrayExtra(index + "");
	}

	public Bitmap getBitmap(int index) {
		// The index must hold a byte array: with no extra there, byteArray is null and reading its
		// length throws NullPointerException.
		byte[] byteArray = getByteArray(index);
		return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
	}

	public String[] getStringArray(int index) {
		return intent.getStringArrayExtra(index + "");
	}

	public int[] getIntArray(int index) {
		return intent.getIntArrayExtra(index + "");
	}

	public float[] getFloatArray(int index) {
		return intent.getFloatArrayExtra(index + "");
	}

	public double[] getDoubleArray(int index) {
		return intent.getDoubleArrayExtra(index + "");
	}

	public ArrayList<String> getStringArrayList(int index) {
		return intent.getStringArrayListExtra(index + "");
	}

	public <E> ArrayList<?> getObjectArrayList(int index, Class<?> cls) {
		// Expects a list stored by setPassObjects, whose string elements JieObjectTools converts
		// back to cls.
		ArrayList<String> list = intent.getStringArrayListExtra(index + "");
		return JieObjectTools.stringListToObjectList(list, cls);
	}

	public Object getObject(int index, Class<?> cls) {
		String objectString = this.getString(index);
		return JieObjectTools.stringToObject(objectString, cls);
	}
}
