/*
 * Empty class; ApiCallback locks on its class object while parsing JSON.
 */
package app.net;

public class JsonParseLock {
}
