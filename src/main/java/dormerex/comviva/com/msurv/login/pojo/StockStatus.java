/*
 * Holds the current stock of one inventory type in one sales channel. Only the default constructor
 * exists, so each field stays null until set.
 */
package dormerex.comviva.com.msurv.login.pojo;

public class StockStatus
        {
/**
 * The stock count is kept as text, so arithmetic on it needs parsing first.
 */
private String currentStock;

private String inventoryTypeId;

private String salesChannelId;

public String getCurrentStock ()
        {
        return currentStock;
        }

public void setCurrentStock (String currentStock)
        {
        this.currentStock = currentStock;
        }

public String getInventoryTypeId ()
        {
        return inventoryTypeId;
        }

public void setInventoryTypeId (String inventoryTypeId)
        {
        this.inventoryTypeId = inventoryTypeId;
        }

public String getSalesChannelId ()
        {
        return salesChannelId;
        }

public void setSalesChannelId (String salesChannelId)
        {
        this.salesChannelId = salesChannelId;
        }

@Override
public String toString()
        {
        // Printed under the label ClassPojo, not StockStatus.
        return "ClassPojo [currentStock = "+currentStock+", inventoryTypeId = "+inventoryTypeId+", salesChannelId = "+salesChannelId+"]";
        }
        }
