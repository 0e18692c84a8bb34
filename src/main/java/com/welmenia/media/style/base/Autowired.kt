package com.welmenia.media.style.base

/**
 * Hands [target] to its `__TheRouter__Autowired` injector, which fills its route parameters, where
 * it has one. TheRouter.inject does this through a class that TheRouter's Gradle plugin generates
 * and the library ships empty; no such plugin runs here, so the base screens call this instead.
 */
fun autowiredInject(target: Any) {
    val injector = try {
        Class.forName(target.javaClass.name + "__TheRouter__Autowired")
    } catch (e: ClassNotFoundException) {
        return
    }
    injector.getMethod("autowiredInject", target.javaClass).invoke(null, target)
}
