/*
 * Component contract that exposes a WebApiDataSource with any type argument.
 */
package uk.co.dalsanor.learn2

import uk.co.dalsanor.learn2.dtsanytime.api.WebApiDataSource

interface IOnlineUserComponent {

    fun webApiDataSource(): WebApiDataSource<*>
}
