package fe

import be.k1_2

/**
 * Extends q_2, so every implementation also supplies q for comparing two j_2 values. Results typed
 * nullable, such as B, T, b, c, e0, f0 and y, may legitimately yield no value, and callers must
 * handle null.
 */
interface o_2 : q_2 {
    fun A(type: i_2): j_2
    fun B(type: r_2): n_2?
    fun C(type: d_2): c_2
    fun D(type: m_2): Boolean
    fun E(type: i_2): l_2
    fun F(type: j_2): Boolean
    fun G(types: List<i_2>): i_2
    fun H(type: i_2, index: Int): l_2
    fun J(type: i_2, flag: Boolean): i_2
    fun K(type: m_2): Boolean
    fun L(type: j_2): Boolean
    fun M(type: j_2): Boolean
    fun N(type: d_2): b_2
    fun O(type: i_2): j_2
    fun P(type: j_2): k_2
    fun Q(type: d_2): i_2?
    fun R(type: m_2, index: Int): n_2
    fun S(type: i_2): Boolean
    fun T(type: j_2, mode: b_2): j_2?
    fun U(type: m_2): Int
    fun V(type: i_2): Boolean
    fun W(type: e_2): j_2
    fun X(type: j_2): j_2
    fun Y(type: j_2): Collection<i_2>
    fun Z(type: i_2): Int
    fun a(type: j_2): m_2
    fun a0(type: i_2): Boolean
    fun b(type: j_2): d_2?
    fun b0(type: l_2): s_2
    fun c(type: i_2): j_2?
    fun c0(type: c_2): l_2
    fun d(type: g_2): j_2
    fun d0(type: j_2): Boolean
    fun e(type: j_2, flag: Boolean): j_2
    fun e0(type: i_2): g_2?
    fun f(type: g_2): j_2
    fun f0(type: j_2, index: Int): l_2?
    fun g(type: i_2): Boolean
    fun h(type: m_2): Boolean
    fun h0(type: n_2): s_2
    fun i(type: m_2): Boolean
    fun i0(type: i_2): Boolean
    fun j0(type: i_2): m_2
    fun k(type: i_2): i_2
    /**
     * Compares two m_2 values; argument order may matter to implementations.
     */
    fun k0(first: m_2, second: m_2): Boolean
    fun l(type: d_2): Boolean
    fun l0(type: k_2, index: Int): l_2
    fun m(type: j_2): Boolean
    fun m0(type: m_2): Boolean
    fun n(type: m_2): Boolean
    fun n0(type: l_2): i_2
    fun o(type: m_2): n_2?
    fun o0(type: j_2): Boolean
    fun p(type: l_2): Boolean
    fun p0(type: m_2): Collection<i_2>
    /**
     * other may be null, so implementations must accept a missing m_2.
     */
    fun r(type: n_2, other: m_2?): Boolean
    fun r0(type: j_2, other: m_2): List<j_2>?
    fun s(type: i_2): Boolean
    fun s0(type: i_2): Boolean
    fun t(type: d_2): Boolean
    fun t0(type: i_2): Boolean
    fun u(type: i_2): Boolean
    fun v(type: m_2): Boolean
    fun w(type: k_2): Int
    fun x(type: j_2): k1_2.c_2
    fun y(type: j_2): e_2?
}
