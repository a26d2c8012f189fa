package com.evsafen.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * 陣列轉換工具類別
 */
public class JieArrayTools {

    /**
     * 陣列取值 Index
     * @param value
     * @param array
     * @return
     */
    public static int getIndexFromArray(String value, String[] array) {
        // Returns the index of the first exact match, or -1 when none matches. Every element must
        // be non-null because equals is called on the element, not on value.
        int index = -1;
        for (int i=0;i<array.length;i++) {
            if (array[i].equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 陣列取值 Index
     * @param value
     * @param array
     * @return
     */
    public static int getIndexFromArray(String value, ArrayList<String> array) {
        // Same rule as the array form: first exact match or -1. A null element throws at toString.
        int index = -1;
        for (int i=0;i<array.size();i++) {
            if (array.get(i).toString().equals(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 陣列取值 Index
     * @param value
     * @param key
     * @param array
     * @return
     */
    public static int getIndexFromArray(String value, String key, ArrayList<?> array) {
        // Each object is reduced to its key value as a string, so the returned index is also the
        // object's position in array.
        return getIndexFromArray(value, getStringListByKey(key, array));
    }

    /**
     * 從陣列索引值
     * @param value
     * @param array
     * @return
     */
    public static int getIndexOfFromArray(String value, String[] array) {
        // Substring match: returns the first element that contains value. An empty value matches
        // index 0 of any non-empty array.
        int index = -1;
        for (int i=0;i<array.length;i++) {
            if (array[i].indexOf(value)!=-1) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 從陣列索引值
     * @param value
     * @param array
     * @return
     */
    public static int getIndexOfFromArray(String value, ArrayList<String> array) {
        int index = -1;
        for (int i=0;i<array.size();i++) {
            if (array.get(i).toString().indexOf(value)!=-1) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 從陣列索引值
     * @param value
     * @param key
     * @param array
     * @return
     */
    public static int getIndexOfFromArray(String value, String key, ArrayList<Object> array) {
        // Same key projection as getIndexFromArray, but with substring matching.
        return getIndexOfFromArray(value, getStringListByKey(key, array));
    }

    /**
     * List轉Array
     * @param list
     * @return
     */
    public static String[] listToStringArray(ArrayList<String> list) {
        // A presized array lets toArray fill it in place instead of allocating another.
        return list.toArray(new String[list.size()]);
    }

    /**
     * Array轉List
     * @param array
     * @return
     */
    public static ArrayList<String> arrayToStringList(String[] array) {
        // Copies into a resizable ArrayList, since Arrays.asList alone is fixed-size.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * List轉Array
     * @param key
     * @param objectList
     * @return
     */
    public static String[] listToStringArrayByKey(String key, ArrayList<?> objectList) {
        return listToStringArray(getStringListByKey(key, objectList));
    }

    /**
     * 取字串列表
     * @param key
     * @param objectList
     * @return
     */
    public static ArrayList<String> getStringListByKey(String key, ArrayList<?> objectList) {
        ArrayList<String> list = new ArrayList<>();
        for (int i=0; i<objectList.size(); i++) {
            // The key value must be non-null for every element because toString is called on it.
            list.add(JieObjectTools.getValueByKey(key, objectList.get(i)).toString());
        }
        return list;
    }

    /**
     * 檢查 Array 裡面是否有此物件
     * @param value
     * @param array
     * @return
     */
    public static boolean checkInArray(String value, String[] array) {
        return checkInArray(value, arrayToStringList(array));
    }

    /**
     * 檢查 Array 裡面是否有此物件
     * @param value
     * @param list
     * @return
     */
    public static boolean checkInArray(String value, ArrayList<String> list) {
        boolean exist = false;
        for (int i=0;i<list.size();i++) {
            // equals is called on value, so a null value throws unless the list is empty.
            if (value.equals(list.get(i))) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 檢查 Array 裡面是否有此物件 by key
     * @param key
     * @param value
     * @param objectList
     * @return
     */
    public static boolean checkInArrayByKey(String key, Object value, ArrayList<?> objectList) {
        boolean exist = false;
        for (int i=0;i<objectList.size();i++) {
            Object target = JieObjectTools.getValueByKey(key, objectList.get(i));
            // The key value's own equals decides the match, so types must agree: Integer 1 does
            // not equal "1".
            if (target.equals(value)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 取得物件 by Key
     * @param key
     * @param value
     * @param objectList
     * @return
     */
    public static Object getObjectByKey(String key, Object value, ArrayList<?> objectList) {
        // Returns the first object whose key value equals value, or null when none does.
        Object obj = null;
        for (int i=0;i<objectList.size();i++) {
            Object target = JieObjectTools.getValueByKey(key, objectList.get(i));
            if (target.equals(value)) {
                obj = objectList.get(i);
                break;
            }
        }
        return obj;
    }

    /**
     * 取得物件列表 by key
     * @param key
     * @param value
     * @param objectList
     * @param <E>
     * @return
     */
    public static <E> ArrayList<?> getObjectListByKey(String key, Object value, ArrayList<?> objectList) {
        ArrayList<Object> keyObjectList = new ArrayList<>();
        for (Object object : objectList) {
            Object target = JieObjectTools.getValueByKey(key, object);
            if (target.equals(value)) {
                keyObjectList.add(object);
            }
        }
        return keyObjectList;
    }

    /**
     * 取得物件列表 indexOf key
     * @param key
     * @param value
     * @param objectList
     * @param <E>
     * @return
     */
    public static <E> ArrayList<?> getObjectListIndexOfKey(String key, Object value, ArrayList<?> objectList) {
        ArrayList<Object> keyObjectList = new ArrayList<>();
        for (Object object : objectList) {
            Object target = JieObjectTools.getValueByKey(key, object);
            // Case-insensitive substring match on the string forms. An empty value matches every
            // object.
            if (target.toString().toLowerCase().indexOf(value.toString().toLowerCase())!=-1) {
                keyObjectList.add(object);
            }
        }
        return keyObjectList;
    }

    /**
     * 排序物件列表
     * @param key
     * @param objectList
     * @param <E>
     * @return
     */
    public static <E> ArrayList<?> bubbleOrderList(String key, ArrayList<E> objectList) {
        return bubbleOrderList(key, objectList, true);
    }

    /**
     * 排序物件列表
     * @param key
     * @param objectList
     * @param asc
     * @param <E>
     * @return
     */
    public static <E> ArrayList<?> bubbleOrderList(String key, ArrayList<E> objectList, boolean asc) {
        // In-place bubble sort, ascending. The list passed in is modified and also returned.
        for (int i=0; i<objectList.size()-1; i++) {
            for (int j=0; j<objectList.size()-i-1; j++) {
                String strA = JieObjectTools.getValueByKey(key, objectList.get(j+1)).toString();
                String strB = JieObjectTools.getValueByKey(key, objectList.get(j)).toString();

                // Only pairs where both values parse as numbers are compared. A pair with a
                // non-numeric value stays as it is, so mixed lists come out only partly ordered.
                if (JieObjectTools.isNumeric(strA) && JieObjectTools.isNumeric(strB)) {
                    double valueA = Double.parseDouble(strA);
                    double valueB = Double.parseDouble(strB);

                    // Strict less-than leaves equal values in input order.
                    if (valueA < valueB) {
                        E temp = objectList.get(j+1);
                        objectList.set(j+1, objectList.get(j));
                        objectList.set(j, temp);
                    }
                }
            }
        }

        // Descending is the ascending result reversed, so ties end up in reverse input order.
        if (!asc) {
            reverse(objectList);
        }
        return objectList;
    }

    /**
     * 反轉排序
     * @param array
     */
    public static void reverse(ArrayList<?> array) {
        Collections.reverse(array);
    }

    /**
     * 隨機排序
     * @param array
     */
    public static void random(ArrayList<?> array) {
        // Seeding from nanoTime gives a different order on each call.
        Collections.shuffle(array, new Random(System.nanoTime()));
    }

}
