package com.belrito.base.activity

import io.swagger.client.model.MultiStoreDto

/** The store list's model under the name the language and currency screen uses. */
typealias KMultiStores = MultiStoreDto
