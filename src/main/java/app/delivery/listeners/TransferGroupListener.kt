/*
 * Callback for a tap on a transfer group row.
 */
package app.delivery.listeners

import com.miretor.wingdriver.data.TransferGroupItem

interface TransferGroupListener {
    fun onTransferGroupClicked(transferGroupItem: TransferGroupItem)
}
