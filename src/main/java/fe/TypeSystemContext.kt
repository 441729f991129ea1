/*
 * Declares, without bodies, the queries a type checker runs over marker types, returning markers,
 * counts, flags, variances, a capture status or a supertypes policy. Nothing here keeps state, so
 * the implementing class supplies every answer.
 */
package fe

import be.TypeCheckerState

/**
 * Extends TypeSystemOptimizationContext, so every implementation also supplies identicalArguments
 * for comparing two SimpleTypeMarker values. Results typed nullable, such as B, T, b, c, e0, f0
 * and y, may legitimately yield no value, and callers must handle null.
 */
interface TypeSystemContext : TypeSystemOptimizationContext {
    fun A(type: KotlinTypeMarker): SimpleTypeMarker
    fun B(type: TypeVariableTypeConstructorMarker): TypeParameterMarker?
    fun C(type: CapturedTypeMarker): CapturedTypeConstructorMarker
    /**
     * D, K, h, i, m0, n and v all map a TypeConstructorMarker to Boolean, so calling the wrong one
     * still compiles.
     */
    fun D(type: TypeConstructorMarker): Boolean
    fun E(type: KotlinTypeMarker): TypeArgumentMarker
    /**
     * F, L, M, d0, m and o0 share the SimpleTypeMarker-to-Boolean signature; the compiler cannot
     * catch a mix-up among them.
     */
    fun F(type: SimpleTypeMarker): Boolean
    fun G(types: List<KotlinTypeMarker>): KotlinTypeMarker
    /**
     * H, R, f0 and l0 take an Int index; only f0 has a nullable result, so the others must return
     * a value or throw.
     */
    fun H(type: KotlinTypeMarker, index: Int): TypeArgumentMarker
    /**
     * J works on a KotlinTypeMarker and e on a SimpleTypeMarker; both also take a Boolean flag.
     */
    fun J(type: KotlinTypeMarker, flag: Boolean): KotlinTypeMarker
    fun K(type: TypeConstructorMarker): Boolean
    fun L(type: SimpleTypeMarker): Boolean
    fun M(type: SimpleTypeMarker): Boolean
    fun N(type: CapturedTypeMarker): CaptureStatus
    fun O(type: KotlinTypeMarker): SimpleTypeMarker
    fun P(type: SimpleTypeMarker): TypeArgumentListMarker
    /**
     * Q may also return null, as may o and r0, so callers check these too.
     */
    fun Q(type: CapturedTypeMarker): KotlinTypeMarker?
    fun R(type: TypeConstructorMarker, index: Int): TypeParameterMarker
    /**
     * S, V, a0, g, i0, s, s0, t0 and u each test a KotlinTypeMarker and can be mixed up just as
     * easily.
     */
    fun S(type: KotlinTypeMarker): Boolean
    fun T(type: SimpleTypeMarker, mode: CaptureStatus): SimpleTypeMarker?
    fun U(type: TypeConstructorMarker): Int
    fun V(type: KotlinTypeMarker): Boolean
    fun W(type: DefinitelyNotNullTypeMarker): SimpleTypeMarker
    fun X(type: SimpleTypeMarker): SimpleTypeMarker
    fun Y(type: SimpleTypeMarker): Collection<KotlinTypeMarker>
    fun Z(type: KotlinTypeMarker): Int
    fun a(type: SimpleTypeMarker): TypeConstructorMarker
    fun a0(type: KotlinTypeMarker): Boolean
    fun b(type: SimpleTypeMarker): CapturedTypeMarker?
    fun b0(type: TypeArgumentMarker): TypeVariance
    fun c(type: KotlinTypeMarker): SimpleTypeMarker?
    fun c0(type: CapturedTypeConstructorMarker): TypeArgumentMarker
    /**
     * d and f both turn a FlexibleTypeMarker into a SimpleTypeMarker, so only the name tells them
     * apart.
     */
    fun d(type: FlexibleTypeMarker): SimpleTypeMarker
    fun d0(type: SimpleTypeMarker): Boolean
    fun e(type: SimpleTypeMarker, flag: Boolean): SimpleTypeMarker
    fun e0(type: KotlinTypeMarker): FlexibleTypeMarker?
    fun f(type: FlexibleTypeMarker): SimpleTypeMarker
    fun f0(type: SimpleTypeMarker, index: Int): TypeArgumentMarker?
    fun g(type: KotlinTypeMarker): Boolean
    fun h(type: TypeConstructorMarker): Boolean
    fun h0(type: TypeParameterMarker): TypeVariance
    fun i(type: TypeConstructorMarker): Boolean
    fun i0(type: KotlinTypeMarker): Boolean
    fun j0(type: KotlinTypeMarker): TypeConstructorMarker
    fun k(type: KotlinTypeMarker): KotlinTypeMarker
    /**
     * Compares two TypeConstructorMarker values; argument order may matter to implementations.
     */
    fun k0(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean
    fun l(type: CapturedTypeMarker): Boolean
    fun l0(type: TypeArgumentListMarker, index: Int): TypeArgumentMarker
    fun m(type: SimpleTypeMarker): Boolean
    fun m0(type: TypeConstructorMarker): Boolean
    fun n(type: TypeConstructorMarker): Boolean
    fun n0(type: TypeArgumentMarker): KotlinTypeMarker
    fun o(type: TypeConstructorMarker): TypeParameterMarker?
    fun o0(type: SimpleTypeMarker): Boolean
    fun p(type: TypeArgumentMarker): Boolean
    fun p0(type: TypeConstructorMarker): Collection<KotlinTypeMarker>
    /**
     * other may be null, so implementations must accept a missing TypeConstructorMarker.
     */
    fun r(type: TypeParameterMarker, other: TypeConstructorMarker?): Boolean
    fun r0(type: SimpleTypeMarker, other: TypeConstructorMarker): List<SimpleTypeMarker>?
    fun s(type: KotlinTypeMarker): Boolean
    fun s0(type: KotlinTypeMarker): Boolean
    fun t(type: CapturedTypeMarker): Boolean
    fun t0(type: KotlinTypeMarker): Boolean
    fun u(type: KotlinTypeMarker): Boolean
    fun v(type: TypeConstructorMarker): Boolean
    fun w(type: TypeArgumentListMarker): Int
    /**
     * x is the only query that returns TypeCheckerState.SupertypesPolicy, which ties the interface
     * to TypeCheckerState.
     */
    fun x(type: SimpleTypeMarker): TypeCheckerState.SupertypesPolicy
    fun y(type: SimpleTypeMarker): DefinitelyNotNullTypeMarker?
}
