/*
 * Connectors whose names Where writes before each condition after the first.
 */
package lazy.sql;

public enum SqlLogic {
    AND,OR,IS_NOT,IS,IN,NOT_IN;

}
