package c.d.b.b.z;

/**
 * Deprecated and empty; all members and behavior come from the superclass.
 */
@Deprecated
public class d_2 extends c.d.b.b.k.d.a_2 {
}
