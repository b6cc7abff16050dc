package c.d.b.b.z;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class e extends c.d.b.b.k.b_2 {
}
