package com.welmenia.media.style.base

/**
 * Runs the `__TheRouter__Autowired` injector of [target]'s class, when it has one. TheRouter.inject
 * reaches the injectors through a class that its Gradle plugin generates; the library's own copy,
 * the one this build has, is empty.
 */
fun injectAutowired(target: Any) {
    val injector = try {
        Class.forName(target.javaClass.name + "__TheRouter__Autowired")
    } catch (e: ClassNotFoundException) {
        return
    }
    injector.getMethod("autowiredInject", target.javaClass).invoke(null, target)
}
