package fe

/**
 * Subtype of m_2 accepted by o_2.B, whose result may be null.
 */
interface r_2 : m_2
