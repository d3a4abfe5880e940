/*
 * Keeps an integer type code in KeyValueStore under one key, and reads fall back to
 * GenerateType.ONE_CODE.code.
 */
package app.pay

import app.media.KeyValueStore
import app.model.GenerateType

/**
 * 入口类型存储
 */
object FunEnterTypeStore {

    /*
    * 生成方式类型
    * */
    var funEnterType: Int
        /**
         * JvmName renames these accessors so they don't clash with getFunEnterType and
         * setFunEnterType below.
         */
        @JvmName("readFunEnterType") get() = KeyValueStore.get().decodeInt("funEnterType", GenerateType.ONE_CODE.code)
        @JvmName("writeFunEnterType") set(value) {
            KeyValueStore.get().encode("funEnterType", value)
        }

    fun getFunEnterType(): Int = funEnterType

    fun setFunEnterType(value: Int) {
        funEnterType = value
    }
}
