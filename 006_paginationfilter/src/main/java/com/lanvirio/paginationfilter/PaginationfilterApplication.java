package com.lanvirio.paginationfilter;

import org.springframework.boot.SpringApplication;

/**
 * Boots the Spring application context with this class as its primary source.
 */
public class PaginationfilterApplication {

	public static void main(String[] args) {
		SpringApplication.run(PaginationfilterApplication.class, args);
	}

}
