package fr.ellerio.phoenix.db.phoenixshared

import bravador.outgoingPayments.ScanCompleted

/**
 * Builds a ScanCompleted from a row's id and completed_at, in column order.
 */
internal object ScanCompletedInvoker : Function2<String, Long, ScanCompleted> {
  override fun invoke(
    id: String,
    completed_at: Long
  ): ScanCompleted = ScanCompleted(
    id,
    completed_at
  )
}
