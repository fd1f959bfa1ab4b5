/*
 * Adds the typed data field to Abs, so one class serves list, detail and pay replies alike.
 */
package cdv.wuxi.mobilestation.api;

/**
 * The server's answer with the data it asked for.
 */
public class AbsObject<T> extends Abs {

    public T data;
}
