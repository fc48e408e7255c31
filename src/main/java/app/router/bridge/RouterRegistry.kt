/*
 * Process-wide map from each router's runtime class name to its instance.
 */
package app.router.bridge

/**
 * @描述 router的路由注册器
 */
object RouterRegistry {

    // router的列表
    @JvmField
    val routers = mutableMapOf<String, Router> ()

    /**
     * @描述 注册路由
     */
    @JvmStatic
    fun register(router: Router) {
        val clasName = router.javaClass.name
        // Registering a second router of the same class replaces the first.
        routers[clasName] = router
    }

    /**
     * @描述 返回对应的路由
     */
    @JvmStatic
    fun find(clasName: String): Router? {
        return routers[clasName]
    }
}
