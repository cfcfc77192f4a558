/*
 * Names the layout of every payment blob column, grouped by table and by part. The Lnurl sealed
 * classes only give their TypeVersion enums a shared prefix. Values are stored by name, so
 * renaming one makes existing rows unreadable.
 */
package fr.ellerio.phoenix.db.payments

/**
 * Each column of a payment that holds a blob is paired with one of these, stored by name, which
 * tells how the blob is read. A new blob layout gets a new versioned value; old ones stay.
 */
enum class IncomingOriginTypeVersion { INVOICE_V0, KEYSEND_V0, SWAPIN_V0, ONCHAIN_V0 }

enum class IncomingReceivedWithTypeVersion { LIGHTNING_PAYMENT_V0, NEW_CHANNEL_V0, SPLICE_IN_V0 }

enum class OutgoingDetailsTypeVersion { NORMAL_V0, KEYSEND_V0, SWAPOUT_V0, CLOSING_V0 }

/** The aggregated lists count an outgoing payment as successful when its status starts with SUCCEEDED_. */
enum class OutgoingStatusTypeVersion { SUCCEEDED_OFFCHAIN_V0, SUCCEEDED_ONCHAIN_V0, FAILED_V0 }

/**
 * Unlike a payment's status, a part's success has no off-chain or on-chain split.
 */
enum class OutgoingPartStatusTypeVersion { SUCCEEDED_V0, FAILED_V0 }

enum class OutgoingPartClosingInfoTypeVersion { CLOSING_INFO_V0 }

enum class InboundLiquidityLeaseTypeVersion { LEASE_V0 }

sealed class LnurlBase {
  enum class TypeVersion { PAY_V0 }
}

sealed class LnurlMetadata {
  enum class TypeVersion { PAY_METADATA_V0 }
}

sealed class LnurlSuccessAction {
  enum class TypeVersion { MESSAGE_V0, URL_V0, AES_V0 }
}
