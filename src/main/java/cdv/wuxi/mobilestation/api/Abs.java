/*
 * Base shape of every reply that GbApi decodes from the server's JSON, its status and msg fields.
 */
package cdv.wuxi.mobilestation.api;

/**
 * The server's answer: status "1" when the call succeeded, otherwise msg tells why not.
 */
public class Abs {

    public String status;

    public String msg;
}
