/*
 * Declares an empty final class with no members.
 */
package exam.namespace;

public final class Stub {
}
